package upload

import androidx.fragment.app.Fragment
import com.live.honeylite.R

/**
 * A log-upload page shown by LoganUploadActivity, which puts [getTitle] in its toolbar. The page
 * is the day to upload (select_logs_date) and the upload button (logs_upload).
 */
abstract class UploadFragment : Fragment(R.layout.fragment_logs_upload) {

    abstract fun getTitle(): String
}
