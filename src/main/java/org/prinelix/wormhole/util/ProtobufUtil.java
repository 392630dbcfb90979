package org.prinelix.wormhole.util;

import com.google.protobuf.Message;

public class ProtobufUtil {
	/**
	 * Sets the field with this number, found through the builder's descriptor, unless value is
	 * null.
	 */
	public static void setFieldIfNotNull(Message.Builder builder, int fieldNumber, Object value) {
		if (value != null) {
			builder.setField(builder.getDescriptorForType().findFieldByNumber(fieldNumber), value);
		}
	}
}
