/*
 * Arranges TagItems on a sphere, rotates them, projects them to 2D with depth-based scale and
 * alpha, and colors them by rank. layout must run first: it places the items, caches the sines and
 * cosines of the three angles, projects, finds the rank range and then assigns colors.
 * updateIfMoved repeats the rotation and projection. Because projectItems writes the rotated
 * coordinates back into each item's x, y and z, every call turns the sphere again by the current
 * angles, so those angles act as per-step increments. After each projection the list is sorted by
 * ascending scale.
 */
package app.planet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Class contains arrangement alghorithm settings.
 */

public class SphereTagLayout {
    public static final float[] highlightColor = new float[]{0.886f,0.725f,0.188f,1f};
    public static final float[] defaultColor = new float[]{0.3f,0.3f,0.3f,1f};
    public List<TagItem> items;
    public float angleX;
    public float angleY;
    public float angleZ;
    public int radius;
    //小球的位置分布，随机的还是规则的，true为规则
    public boolean uniformDistribution;
    public float cosAngleX;
    public float sinAngleX;
    public float cosAngleY;
    public float sinAngleY;
    public float cosAngleZ;
    public float sinAngleZ;
    /**
     * Running extremes of projected depth; they are never reset, so alpha is relative to every
     * depth seen since construction.
     */
    public float maxDepth = Float.MIN_VALUE;
    public float minDepth = Float.MAX_VALUE;
    public int minCount;
    public int maxCount;
    //按照rank设置颜色深浅
    public float[] startColor;
    public float[] endColor;

    public SphereTagLayout() {
        this(3);
    }

    public SphereTagLayout(int radius) {
        this(new ArrayList<>(), radius);
    }

    public SphereTagLayout(List<TagItem> items, int radius) {
       this(items,radius,highlightColor,defaultColor);
    }

    public SphereTagLayout(List<TagItem> items, int radius,float[] startColor,float[] endColor) {
        this.items=items;
        this.angleZ = 0;
        this.angleX = 0;
        this.angleY = 0;
        this.radius = radius;
        this.uniformDistribution=true;

        this.startColor=startColor;
        this.endColor=endColor;
    }

    public void clearItems() {
        items.clear();
    }

    public void layout(boolean uniformDistribution) {
        this.uniformDistribution = uniformDistribution;
        distributeItems(this.uniformDistribution);
        updateTrigonometry(angleX, angleY, angleZ);
        projectItems();
        //创建Rank标签范围
        minCount = 9999;
        maxCount = 0;
        for (int i = 0; i < items.size(); i++) {
            int rank = items.get(i).getRank();
            maxCount = Math.max(maxCount, rank);
            minCount = Math.min(minCount, rank);
        }
        //设置Tag的颜色信息
        for (int i = 0; i < items.size(); i++) {
            // Coloring comes after projection, and setColor with four values overwrites color[0],
            // which projection had set to alpha, so the alpha channel reads 1 until the next
            // projection.
            applyColor(items.get(i));
        }
    }

    public TagItem getItem(int index) {
        return items.get(index);
    }

    private float[] interpolateColor(float currentRank){
        float[] args=new float[4];
        // Index 0 is the alpha channel, fixed at 1; only the first three entries of startColor and
        // endColor are blended, with t=0 giving startColor and t=1 giving endColor.
        args[0]=1;
        args[1]=endColor[0]*currentRank+startColor[0]*(1f-currentRank);
        args[2]=endColor[1]*currentRank+startColor[1]*(1f-currentRank);
        args[3]=endColor[2]*currentRank+startColor[2]*(1f-currentRank);
        return args;
    }

    private float normalizeRank(TagItem item){
        //当前算的的rank检测分布
        int rankRange = item.getRank() ;

        //最大权重，最小权重
        int max=this.maxCount;
        int min=this.minCount;
        // When all ranks are equal, every item maps to 1, which gives endColor.
        if (min==max) {
            return 1;
        }
        // Example: with ranks 2..10, rank 6 gives 0.5, and with the default colors red becomes
        // 0.3*0.5 + 0.886*0.5 = 0.593.
        return ((float) rankRange -min)/((float) max-min);
    }

    public List<TagItem> getItems() {
        return items;
    }

    private void applyColor(TagItem item) {
        float[] args=interpolateColor(normalizeRank(item));
        item.setColor(args);
    }

    private void distributeItems(boolean uniform) {
        int noOfElements = items.size();
        for (int i = 1; i < noOfElements + 1; i++) {
            double theta, phi;
            if (uniform) {
                // Spiral placement: cos(theta) steps evenly from 1/n - 1 to 1 - 1/n (n = 4 gives
                // -0.75, -0.25, 0.25, 0.75), while phi winds sqrt(n*pi) times faster, spreading
                // the items over the surface.
                theta = Math.acos((2.0 * i - 1) / noOfElements - 1.0);
                phi = Math.sqrt(noOfElements * Math.PI) * theta;
            } else {
                theta = Math.random() * Math.PI;
                phi = Math.random() * 2 * Math.PI;
            }
            //确认中心点位置
            items.get(i - 1).setX((int) ((radius * Math.cos(phi)) * Math.sin(theta)));
            items.get(i - 1).setY((int) ((radius * Math.sin(phi)) * Math.sin(theta)));
            items.get(i - 1).setZ((int) (radius * Math.cos(theta)));
        }
    }


    public void setAngleX(float angleX){
        this.angleX=angleX;
    }

    public void setAngleY(float angleY){
        this.angleY=angleY;
    }

    /**
     * Method sets maximum radius.
     *
     * @param radius radius to set
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    private void updateTrigonometry(float angleX, float angleY, float angleZ) {
        this.sinAngleX = (float) Math.sin(angleX * (Math.PI / 180.0));
        this.cosAngleX = (float) Math.cos(angleX * (Math.PI / 180.0));
        this.sinAngleY = (float) Math.sin(angleY * (Math.PI / 180.0));
        this.cosAngleY = (float) Math.cos(angleY * (Math.PI / 180.0));
        this.sinAngleZ = (float) Math.sin(angleZ * (Math.PI / 180.0));
        this.cosAngleZ = (float) Math.cos(angleZ * (Math.PI / 180.0));
    }

    /**
     * Sort items by scale.
     */
    public void sortItems() {
        // Ascending scale leaves the nearest, largest item at the end of the list.
        Collections.sort(items, new DepthComparator());
    }

    /**
     * Recalculate rotation and projection when an angle is large enough.
     */
    public void updateIfMoved() {
        // Only X and Y are checked; a change to angleZ alone triggers no update.
        if (Math.abs(angleX) > 0.1 || Math.abs(angleY) > 0.1) {
            updateTrigonometry(angleX, angleY, angleZ);
            projectItems();
        }
    }

    /**
     * Project all items from 3D coordinates to 2D plane.
     */
    private void projectItems() {
        float arclen1;
        float arclen2;
        int noOfElements = items.size();
        for (int i = 0; i < noOfElements; i++) {
            // Rotation order is X, then Y, then Z, each a plain 2D rotation of the other two axes.
            float x = items.get(i).getX();

            //绕x轴旋转
            float y = items.get(i).getY() * cosAngleX + items.get(i).getZ() * -sinAngleX;
            float z1 = items.get(i).getY() * sinAngleX + items.get(i).getZ() * cosAngleX;

            //绕y轴旋转
            float x1 = x * cosAngleY + z1 * sinAngleY;
            float z = x * -sinAngleY + z1 * cosAngleY;

            //绕z轴旋转
            float x2 = x1 * cosAngleZ + -sinAngleZ * y;
            float y2 = x1 * sinAngleZ + y * cosAngleZ;
            items.get(i).setX(x2);
            items.get(i).setY(y2);
            items.get(i).setZ(z);

            arclen1 = radius*2 + z;
            arclen2 = radius*2 / 1 ;
            //缩放比例
            float factor = arclen2 / arclen1;

            items.get(i).setScreenX((int) (x2));
            items.get(i).setScreenY((int) (y2));
            items.get(i).setScale(factor * factor);
            //透明度
            maxDepth = Math.max(maxDepth, arclen1);
            minDepth = Math.min(minDepth, arclen1);
            // The nearest depth seen gets alpha 1 and the farthest gets 0; the first item ever
            // projected has max == min and gets 1.
            float ratio = maxDepth == minDepth ? 0 : (arclen1 - minDepth) / (maxDepth - minDepth);
            items.get(i).setAlpha(1 - ratio);
        }
        sortItems();
    }

    /**
     * Comparator class to sort items by depth
     */
    public static class DepthComparator implements Comparator<TagItem> {
        @Override
        public int compare(TagItem a1, TagItem a2) {
            return Double.compare(a1.getScale(), a2.getScale());
        }
    }
}
