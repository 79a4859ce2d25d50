/*
 * Single-method callback reporting whether another call can now be added.
 */
package com.norrezo.magic.callshow.utils

/**
 * 可添加通话状态变更时通知
 */
interface ICanAddCallChangedListener {
    fun onCanAddCallChanged(canAddCall: Boolean)
}
