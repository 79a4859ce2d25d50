/*
 * Pairs one keypad digit character with its text description.
 */
package com.telmelio.duocai.callshow.bean

class CallerKeyboard(val digit: Char,val desc: String) {
}
