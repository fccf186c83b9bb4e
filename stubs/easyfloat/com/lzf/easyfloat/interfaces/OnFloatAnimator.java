/* Stand-in for EasyFloat's OnFloatAnimator, which no registry serves: a floating window's enter/exit animation (none here). */
package com.lzf.easyfloat.interfaces;

/**
 * Declares no methods in this stub, unlike EasyFloat's, which has enterAnim and exitAnim returning
 * the window's Animator.
 */
public interface OnFloatAnimator {
}
