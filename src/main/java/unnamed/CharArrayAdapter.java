/*
 * Serializer adapter for char arrays built on PrimitiveArrayCoder. Decoding grows a
 * CharArrayBuilder one char at a time. Encoding writes each char as an indexed element of the
 * descriptor. toBuilder wraps an existing array so decoding can append to it, and emptyValue
 * supplies a zero-length array.
 */
package unnamed;

public final class CharArrayAdapter extends PrimitiveArrayCoder {
    public static final CharArrayAdapter INSTANCE = new CharArrayAdapter(CharCoder.INSTANCE);

    public CharArrayAdapter(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int sizeOf(Object array) {
        char[] chars = (char[]) array;
        chars.getClass();
        return chars.length;
    }

    @Override
    public final void readElement(SerializerDecoder decoder, int builderSizeDontUse, Object builderAny) {
        CharArrayBuilder builder = (CharArrayBuilder) builderAny;
        builder.getClass();
        char element = decoder.decodeChar();
        // prepareAppend must run before the write so the buffer has room at position. The char
        // then goes into the old slot and position moves up by one; for example, position 3 writes
        // buffer[3] and leaves position at 4.
        BuilderSupport.prepareAppend(builder);
        int s = builder.position;
        builder.position = s + 1;
        builder.buffer[s] = element;
    }

    @Override
    public final Object toBuilder(Object array) {
        char[] chars = (char[]) array;
        chars.getClass();
        CharArrayBuilder result = new CharArrayBuilder();
        // The builder starts on the passed array itself, with position at its length, so later
        // appends continue after the existing chars.
        result.buffer = chars;
        result.position = chars.length;
        result.ensureCapacity(10);
        return result;
    }

    @Override
    public final Object emptyValue() {
        return new char[0];
    }

    @Override
    public final void writeValue(SerializerEncoder encoder, Object builderAny, int builderSizeDontUse) {
        char[] content = (char[]) builderAny;
        encoder.getClass();
        content.getClass();
        // Only the first builderSizeDontUse entries are written, so any spare capacity past that
        // count in the buffer is never encoded.
        for (int i = 0; i < builderSizeDontUse; i++) {
            char element = content[i];
            encoder.beginElement(descriptor, i);
            encoder.encodeChar(element);
        }
    }
}
