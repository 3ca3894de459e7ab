package com.renriza.mobilesdk;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads and writes Date fields of the REST models as ISO 8601 strings (ISO8601DateFormat).
 */
class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(ISO8601DateFormat.format(src));
    }

    /**
     * A string that is not an ISO 8601 date-time throws JsonParseException.
     */
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Date date = ISO8601DateFormat.parse(json.getAsString());
        if (date == null) {
            throw new JsonParseException("Not an ISO 8601 date: " + json.getAsString());
        }
        return date;
    }
}
