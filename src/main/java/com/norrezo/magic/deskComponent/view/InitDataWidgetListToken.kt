/*
 * Gson reads this subclass's type argument to rebuild JSON as ArrayList<WidgetCustomBean> instead
 * of raw maps.
 */
package com.norrezo.magic.deskComponent.view

import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class InitDataWidgetListToken : TypeToken<ArrayList<WidgetCustomBean>>()
