/*
 * Turns a report request into a report page URL. A ReportDispatcher constructor sends a
 * ReportUrlRequest carrying the type's wire string, a remoteId and a JSON extra string. It ties
 * the request to a LifeHoldable and hands the URL from a successful reply to a ReportUrlListener.
 * The static helpers wrap one id into that JSON extra and then call the constructor. The created
 * object itself is not kept, because building it is what starts the request.
 */
package com.live.honey.module.report;

import com.live.honey.bean.ReportUrlBean;

import java.util.HashMap;

import app.json.JsonHelper;
import com.welvavik.core.api.base.ApiCallback;
import life.LifeHoldable;

/**
 * 举报分发者
 */
public class ReportDispatcher {
    /**
     * 调用这个构造方法自定义{@link ReportType} 传入 extraJson
     *
     * @param reportType module
     * @param remoteId   page
     * @param holder     动态获取举报Url 本次请求持有者
     * @param listener   获取到举报地址回调
     */
    public ReportDispatcher(ReportType reportType, String remoteId, String extra, LifeHoldable holder, ReportUrlListener listener) {
        // The enum's type string becomes the request's type param, and holdBy binds the request to
        // the given holder before execute starts it.
        new ReportUrlRequest(reportType.type, remoteId, extra).holdBy(holder).execute(new ApiCallback<ReportUrlBean>() {
            @Override
            public void onSuccess(int statusCode, ReportUrlBean data) {
                super.onSuccess(statusCode, data);
                // Only onSuccess is overridden, so the listener is called from the success path
                // alone; a null listener just drops the URL.
                if (listener != null) {
                    listener.onReceiveUrl(data.getUrl());
                }
            }
        });
    }


    /**
     * 举报Dispatcher, 这个方法给定 reportType、page 和动态ID 动态获取举报Url
     *
     * @param reportType      module
     * @param remoteId        page
     * @param momentId        举报的动态ID
     * @param activityLife    本次请求持有者
     * @param reportUrlListener 获取到举报地址回调
     */
    public static void reportWithMomentId(ReportType reportType, String remoteId, String momentId, LifeHoldable activityLife, ReportUrlListener reportUrlListener) {
        // The extra is a one-entry JSON object, so momentId "42" becomes {"momentId":"42"}; the
        // map is sized for that single entry.
        HashMap<String,String> extData = new HashMap<>(1);
        extData.put("momentId", momentId);
        new ReportDispatcher(reportType, remoteId, JsonHelper.getInstance().toJson(extData), activityLife, reportUrlListener);
    }

    public static void reportComment(String remoteId, String commentId, LifeHoldable activityLife, ReportUrlListener reportUrlListener) {
        HashMap<String,String> extData = new HashMap<>(1);
        extData.put("commentId", commentId);
        // Same shape as reportWithMomentId, but keyed commentId and always sent as
        // ReportType.COMMENT.
        new ReportDispatcher(ReportType.COMMENT, remoteId, JsonHelper.getInstance().toJson(extData), activityLife, reportUrlListener);
    }

    public static void reportMoment(String remoteId, String momentId, LifeHoldable activityLife, ReportUrlListener reportUrlListener) {
        ReportDispatcher.reportWithMomentId(ReportDispatcher.ReportType.MOMENT, remoteId, momentId, activityLife, reportUrlListener);
    }

    public ReportDispatcher(ReportType reportType, String remoteId, LifeHoldable activityLife, ReportUrlListener reportUrlListener) {
        // Without an extra, the request's ext param is the empty string.
        this(reportType, remoteId, "", activityLife, reportUrlListener);
    }

    public enum ReportType {
        /**
         * 语音
         */
        VOICE("voice"),
        /**
         * 个人资料页
         */
        PROFILE("profile"),
        /**
         * 动态页
         */
        MOMENT("moment"),
        /**
         * 动态推荐页
         */
        RECOMMEND("feedRecommend"),
        /**
         * IM消息页
         */
        IM("im"),
        /**
         * 房间
         */
        ROOM("room"),
        /**
         * 房间用户资料中心
         */
        RoomProfile("roomProfile"),
        /**
         * 动态个人背景墙
         */
        Background("backgroundWall"),

        /**
         * 帖子评论
         */
        COMMENT("comment"),

        /**
         * 视频页
         */
        VIDEO("video");

        String type;

        ReportType(String type) {
            this.type = type;
        }

        /**
         * Each call returns a new array holding all ten constants in declaration order.
         */
        public static ReportType[] allTypes() {
            return new ReportType[]{VOICE,
                    PROFILE,
                    MOMENT,
                    RECOMMEND,
                    IM,
                    ROOM,
                    RoomProfile,
                    Background,
                    COMMENT,
                    VIDEO};
        }
    }
}
