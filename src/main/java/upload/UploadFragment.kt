package upload

import androidx.fragment.app.Fragment

/**
 * A log-upload page shown by LoganUploadActivity, which puts [getTitle] in its toolbar.
 */
abstract class UploadFragment : Fragment() {

    abstract fun getTitle(): String
}
