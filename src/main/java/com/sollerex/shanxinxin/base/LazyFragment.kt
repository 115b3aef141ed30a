/*
 * Declares an empty Fragment subclass with no members of its own.
 */
package com.sollerex.shanxinxin.base

import androidx.fragment.app.Fragment

class LazyFragment : Fragment(){

}
