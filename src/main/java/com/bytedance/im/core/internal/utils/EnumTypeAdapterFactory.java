/*
 * Gson factory that serializes every enum type as one JSON value per constant instead of the
 * constant name. When Gson asks for an adapter, create builds a map from each constant to a value
 * taken from its @SerializedName, else from its first declared field of type int, String, long,
 * double or boolean, else from its toString(). The returned adapter writes that value with the
 * matching JsonWriter call. It reads by comparing the incoming token's text with each stored
 * value's toString(). Non-enum types get null, so Gson falls back to its other adapters.
 */
package com.bytedance.im.core.internal.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class EnumTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Maps a field type name such as "int" or "java.lang.String" back to its BasicType, or returns
     * null when none matches; create only calls it after isBasicType has returned true, so the
     * switch there gets a non-null value.
     */
    private BasicType getBasicTypeByName(String name) {
        for (int i = 0; i < BasicType.values().length; i++) {
            if (BasicType.values()[i].toString().equals(name)) {
                return BasicType.values()[i];
            }
        }
        return null;
    }

    /**
     * Type names are compared exactly, so boxed types such as java.lang.Integer, and any other
     * type, do not count as basic.
     */
    private static boolean isBasicType(String name) {
        for (int i = 0; i < BasicType.values().length; i++) {
            if (BasicType.values()[i].toString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    // 基本数据类型的枚举取值
    public enum BasicType {
        INT("int"),
        STRING("java.lang.String"),
        LONG("long"),
        DOUBLE("double"),
        BOOLEAN("boolean");

        /**
         * Holds the Java type name that toString returns, so it can be compared directly with
         * Class.getName() of a field's type.
         */
        private String value;

        BasicType(String typeName) {
            this.value = typeName;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Pairs a constant's JSON value with its kind, so write can cast value to the right box
     * (String, Integer, Long, Double or Boolean) and choose the matching JsonWriter overload.
     */
    public static class ValueType {
        public Object value;
        public BasicType type;

        public ValueType(Object value, BasicType type) {
            this.value = value;
            this.type = type;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Returning null tells Gson this factory does not handle the type.
        if (!rawType.isEnum()) {
            return null;
        }
        // Built once per create call and captured by the adapter below, which only reads it.
        final HashMap<Object, ValueType> valueMap = new HashMap<>();
        try {
            Object[] enumConstants = rawType.getEnumConstants();
            for (Object enumConstant : enumConstants) {
                if (enumConstant == null) {
                    continue;
                }
                // Looks up the public field named by the constant's declared name, which every
                // enum constant has even when toString() is overridden.
                Field f = enumConstant.getClass().getField(((Enum<?>) enumConstant).name());
                SerializedName annotation = f.getAnnotation(SerializedName.class);
                if (annotation != null) {
                    // Annotation中设置value
                    valueMap.put(enumConstant, new ValueType(annotation.value(), BasicType.STRING));
                } else {
                    // 获取Enum实例中声明的第一个基本类型
                    Field basicTypeField = null;
                    // Declared fields are scanned in the order reflection returns them and the
                    // first basic-typed one wins; for a constant such as CODE(3) with an int
                    // field, 3 is stored.
                    Field[] declaredFields = enumConstant.getClass().getDeclaredFields();
                    if (declaredFields != null && declaredFields.length > 0) {
                        for (Field field : declaredFields) {
                            if (isBasicType(field.getType().getName())) {
                                basicTypeField = field;
                                break;
                            }
                        }
                    }
                    if (basicTypeField != null) {
                        // Lets private fields be read, which is the usual case for an enum's value
                        // field.
                        basicTypeField.setAccessible(true);
                        BasicType basicType = getBasicTypeByName(basicTypeField.getType().getName());
                        Object value;
                        switch (basicType) {
                            case STRING:
                                value = basicTypeField.get(enumConstant);
                                break;
                            case INT:
                                // Primitives are boxed here, e.g. getInt gives an Integer,
                                // matching the casts in write.
                                value = basicTypeField.getInt(enumConstant);
                                break;
                            case LONG:
                                value = basicTypeField.getLong(enumConstant);
                                break;
                            case DOUBLE:
                                value = basicTypeField.getDouble(enumConstant);
                                break;
                            case BOOLEAN:
                                value = basicTypeField.getBoolean(enumConstant);
                                break;
                            default:
                                value = null;
                                break;
                        }
                        // Only the STRING case can give null (a null String field); such a
                        // constant gets no entry.
                        if (value != null) {
                            valueMap.put(enumConstant, new ValueType(value, basicType));
                        }
                    } else {
                        // 使用枚举实例的String
                        valueMap.put(enumConstant, new ValueType(enumConstant.toString(), BasicType.STRING));
                    }
                }
            }
        } catch (Throwable e) {
            // Any reflection failure is logged and ends the loop; constants handled before it keep
            // their entries and the adapter is still returned, so the remaining constants are
            // written as null.
            ILogger.get().e("EnumTypeAdapterFactory", e);
        }
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter writer, T obj) throws IOException {
                if (obj == null) {
                    writer.nullValue();
                } else {
                    // A constant missing from the map is written as null.
                    ValueType value = valueMap.get(obj);
                    if (value != null) {
                        // For example, a constant stored as (3, INT) is written as the JSON number
                        // 3, and one stored as ("a", STRING) as the string "a".
                        switch (value.type) {
                            case STRING:
                                writer.value((String) value.value);
                                break;
                            case INT:
                                writer.value(((Integer) value.value).intValue());
                                break;
                            case LONG:
                                writer.value(((Long) value.value).longValue());
                                break;
                            case DOUBLE:
                                writer.value(((Double) value.value).doubleValue());
                                break;
                            case BOOLEAN:
                                writer.value((Boolean) value.value);
                                break;
                        }
                    } else {
                        writer.nullValue();
                    }
                }
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                // A JSON null maps to a null enum, mirroring how write handles null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                // nextString also accepts JSON numbers here and booleans are read with nextBoolean,
                // so an int value 3 is matched by comparing "3" with the stored 3's toString().
                String value;
                if (reader.peek() == JsonToken.BOOLEAN) {
                    value = String.valueOf(reader.nextBoolean());
                } else {
                    value = reader.nextString();
                }
                // Linear scan over every entry; if two constants share the same value text, the
                // one reached first in HashMap iteration order is returned.
                for (Map.Entry<Object, ValueType> entry : valueMap.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().value != null) {
                        if (entry.getValue().value.toString().equals(value)) {
                            return (T) entry.getKey();
                        }
                    }
                }
                // No stored value matched, so unknown input yields null rather than an exception.
                return null;
            }
        };
    }
}
