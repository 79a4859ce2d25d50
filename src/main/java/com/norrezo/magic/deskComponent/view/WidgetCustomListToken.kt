/*
 * Gson type token that lets a JSON array be parsed into an ArrayList of WidgetCustomBean.
 */
package com.norrezo.magic.deskComponent.view

import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class WidgetCustomListToken : TypeToken<ArrayList<WidgetCustomBean>>() {
}
