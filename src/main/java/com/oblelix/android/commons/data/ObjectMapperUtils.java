package com.oblelix.android.commons.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The shared Jackson mapper; JSON properties the models do not know are skipped.
 */
public final class ObjectMapperUtils {

    /**
     * One instance shared by every caller, so configuring it later changes parsing everywhere.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ObjectMapperUtils() {
    }

    public static ObjectMapper getMapperInstance() {
        return MAPPER;
    }
}
