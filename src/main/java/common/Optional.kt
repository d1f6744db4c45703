/*
 * Interface whose companion getParent always returns null.
 */
package common

interface Optional {

    companion object DEFAULT {
        fun getParent(): Optional? {
          return null
        }
    }
}
