// Stand-in for the maker's settings framework Gson converter: named by @TypeConverter; the generated $$Impl getters parse the stored JSON with Gson themselves.
package com.bytedance.news.common.settings.converter;

public class GsonConverter {
}
