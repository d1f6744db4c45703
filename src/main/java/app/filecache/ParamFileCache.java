/*
 * Counts an entry as cached only when the ZipDirectoryCache check passes and a params.txt file
 * also exists in its resolved directory.
 */
package app.filecache;

import java.io.File;

public class ParamFileCache extends ZipDirectoryCache {

    public ParamFileCache(File cacheRoot) {
        super(cacheRoot);
    }

    @Override
    public boolean isCached(String effectId, String fileName, String url) {
        return super.isCached(effectId, fileName, url)
                && new File(getDirectory(effectId, fileName, url).getAbsolutePath() + "/params.txt")
                .exists();
    }
}
