/*
 * Serializer that stores a List of CharSequence in an Android Bundle as one value rather than
 * element by element: writeList puts the list under the key held by the encoder, and c reads it
 * back from the decoder's Bundle and key.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class CharSequenceListSerializer implements p91 {
    public static final CharSequenceListSerializer instance = new CharSequenceListSerializer();
    public static final hn2 descriptor = RoundRectFactory.i("kotlin.collections.List<kotlin.CharSequence>", new SerialDescriptorItem[0]);

    @Override
    public final void a(SerializerEncoder encoder, Object value) {
        writeList(encoder, (List) value);
    }

    @Override
    public final SerialDescriptorItem b() {
        return descriptor;
    }

    @Override
    public final ArrayList c(SerializerDecoder decoder) {
        // Only a BundleDecoder carries a Bundle and key; any other decoder is passed to
        // ErrorUtils.c with a message built from the descriptor name, and null is returned if that
        // call does not throw.
        if (decoder instanceof BundleDecoder) {
            BundleDecoder bundleDecoder = (BundleDecoder) decoder;
            Bundle bundle = bundleDecoder.g;
            String str = bundleDecoder.i;
            ArrayList<CharSequence> result = bundle.getCharSequenceArrayList(str);
            if (result == null) {
                ErrorThrower.u(str);
                throw null;
            }
            return result;
        }
        ErrorUtils.c(SerializerDecoder.s(descriptor.a, decoder));
        return null;
    }

    public final void writeList(SerializerEncoder encoder, List list) {
        if (encoder instanceof SerializerEncoder) {
            SerializerEncoder bundleEncoder = encoder;
            Bundle bundle = bundleEncoder.a;
            String str = bundleEncoder.c;
            bundle.putCharSequenceArrayList(str, ListUtil.S(list));
            return;
        }
        ErrorUtils.c(SerializerDecoder.t(descriptor.a, encoder));
    }
}
