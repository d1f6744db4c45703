package callback

/**
 * Paging taps on a pager page: the start side asks for the previous page, the end side for the next.
 */
interface NavCallback {
    fun onPrevious()
    fun onNext()
}
