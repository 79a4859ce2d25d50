package com.norrezo.magic.deskComponent.component

import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.google.gson.reflect.TypeToken

//Gson解析小组件列表所需的类型
class WidgetCustomBeanListToken : TypeToken<ArrayList<WidgetCustomBean>>() {
}
