/*
 * Caches an effect's files as a directory unpacked from a downloaded zip, and treats that
 * directory as valid only while its timestamps match a record kept inside it. The extractor from
 * createUnzipper checks the zip's MD5 against expectedHashes, unpacks it into the cache directory
 * and deletes the zip, then saveTimestamps writes the "modify" record. isCached later needs both
 * the directory and isUpToDate, which compares the directory's and each top-level entry's
 * lastModified with that record. Any change to those entries after extraction makes the cache
 * count as stale.
 */
package app.filecache;

import android.text.TextUtils;

import com.welvavik.core.util.utilcode.util.FileUtil;

import device.util.FileHasher;
import device.util.StringUtils;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

//返回文件夹的缓存
public class ZipDirectoryCache extends FileCache {

    public ZipDirectoryCache(File dir) {
        super(dir);
    }

    @Override
    public boolean isCached(String effectId, String fileName, String url) {
        File file = getCacheFile(effectId,fileName,url);
        if (!file.exists()){
            return false;
        }
        return isUpToDate(file);
    }

    @Override
    public FileExtractor createUnzipper(String effectId, String fileName) {
        return new FileExtractor() {
            @Override
            public File extract(String effectId, String fileName, String url, File zipFile) {
                File file = getCacheFile(effectId, fileName, url);
                if (zipFile == null || !verifyHash(url,zipFile)){
                    return null;
                }
                // The zip is deleted whether or not unzipping worked, so a failed extraction needs
                // a fresh download.
                boolean flag = FileUtil.unzipFile(zipFile.getAbsolutePath(), file + "/");
                zipFile.delete();
                if (flag && file.exists()){
                    saveTimestamps(file);
                    return file;
                }else if (file.exists()){
                    FileUtil.delete(file);
                }
                return null;
            }
        };
    }

    @Override
    public String getExtension() {
        return ".zip";
    }

    @Override
    public void clearCache(String effectId, String fileName, String url) {
        File file = getCacheFile(effectId,fileName,url);
        if (file.exists()){
            FileUtil.delete(file);
        }
    }


    //计算文件的hash,并与记录的hash作比较,没有记录或一致返回true,否则删除文件并返回false
    public final boolean verifyHash(String url,File zipFile){
        // A url with no recorded hash skips the check entirely, so any zip is accepted.
        String expectedMd5 = expectedHashes.get(url);
        if (TextUtils.isEmpty(expectedMd5)){
            return true;
        }
        String fileMd5 = FileHasher.getMd5(zipFile);
        if (StringUtils.isNotEmpty(fileMd5) && fileMd5.equals(expectedMd5)){
            return true;
        }else {
            // A mismatched or unreadable archive is deleted here, so the caller's zipFile no
            // longer exists when false comes back.
            zipFile.delete();
            return false;
        }
    }

    //拿到修改文件的配置,配置文件里面记录了zip解压之后,解压后的文件或文件夹的时间戳
    public final File getModifyFile(File file){
        if (file == null){
            return null;
        }
        return new File(file,"modify");
    }

    //每次解压完设定解压后的文件或者目录的时间戳
    public final void saveTimestamps(File epkFile) {
        // Truncating to whole seconds, for example 123456789 to 123456000, keeps the recorded
        // value equal to what lastModified returns on file systems that store only second
        // precision.
        long newTime = System.currentTimeMillis() / 1000 * 1000;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("dir", newTime);
            File[] files = epkFile.listFiles();
            if (files != null){
                for(File file : epkFile.listFiles()){
                    // The record excludes itself because writing it would change its own
                    // timestamp.
                    if (file != null && !"modify".equals(file.getName())){
                        jsonObject.putOpt(file.getName(), file.lastModified());
                    }
                }
            }
            File modifyFile = new File(epkFile, "modify");
            if (!modifyFile.exists()){
                modifyFile.createNewFile();
            }
            FileUtil.writeFileFromString(modifyFile,jsonObject.toString());
            // The directory time is set last because creating and writing "modify" inside it
            // updates the directory's mtime, which would otherwise no longer match the "dir"
            // entry.
            epkFile.setLastModified(newTime);
        }catch (Exception e){

        }
    }

    //校验目录及其文件的时间戳是否与modify中的记录一致
    public final boolean isUpToDate(File epkFile){
        File modifyFile = getModifyFile(epkFile);
        if (!modifyFile.exists() || modifyFile.length() <= 0){
            return false;
        }
        String s = FileUtil.readFile2String(modifyFile);
        if (TextUtils.isEmpty(s)){
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A missing "dir" key reads as 0, which never matches a real directory time.
            if (jsonObject.optLong("dir") != epkFile.lastModified()){
                return false;
            }
            jsonObject.remove("dir");
            // Only entries named in the record are checked, so files added after extraction do not
            // make the cache stale, but a removed or retouched one does.
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = (String) iterator.next();
                File file = new File(epkFile,key);
                if (!file.exists()){
                    return false;
                }
                long lastModified = jsonObject.optLong(key);
                if (lastModified != file.lastModified()){
                    return false;
                }
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }
}
