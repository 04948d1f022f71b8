/*
 * Declares an empty class that holds no fields or methods.
 */
package com.torvarex.project.shanshipin.bean

class OnDestroy {
}
