/*
 * Acts as the handler behind a dynamic proxy, answering calls by method name and return type with
 * the protocol list given at construction. List and selection calls read protocols. Selection and
 * notification calls record the choice in selectedProtocol, and unsupported sets the flag. Any
 * other call is invoked reflectively on this handler itself.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProtocolSelector implements InvocationHandler {
   public boolean unsupported;
   public String selectedProtocol;
   public final ArrayList protocols;

   public ProtocolSelector(ArrayList protocols) {
      this.protocols = protocols;
   }

   @Override
   public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException,
         InvocationTargetException {
      // Proxies pass null for methods without arguments; an empty array keeps the length checks
      // and the copy below valid.
      if (args == null) {
         args = new Object[0];
      }

      String name = method.getName();
      Class returnType = method.getReturnType();
      if (Intrinsics.areEqual(name, "supports") && Intrinsics.areEqual(boolean.class, returnType)) {
         return Boolean.TRUE;
      }
      if (Intrinsics.areEqual(name, "unsupported") && Intrinsics.areEqual(void.class, returnType)) {
         this.unsupported = true;
         return null;
      }
      boolean isProtocols = Intrinsics.areEqual(name, "protocols");
      ArrayList protocols = this.protocols;
      if (isProtocols && args.length == 0) {
         return protocols;
      }
      if ((Intrinsics.areEqual(name, "selectProtocol") || Intrinsics.areEqual(name, "select"))
            && String.class.equals(returnType) && args.length == 1) {
         Object offered = args[0];
         if (offered instanceof List) {
            List offeredProtocols = (List) offered;
            int lastIndex = offeredProtocols.size() - 1;
            if (lastIndex >= 0) {
               int i = 0;
               while (true) {
                  String protocol = (String) offeredProtocols.get(i);
                  // The first offered protocol that is also in this list wins; offered [a, b]
                  // against own [b, c] picks b.
                  if (protocols.contains(protocol)) {
                     this.selectedProtocol = protocol;
                     return protocol;
                  }
                  if (i == lastIndex) {
                     break;
                  }
                  i++;
               }
            }
            // When nothing matches, the first own protocol is chosen, so protocols must not be
            // empty here.
            return this.selectedProtocol = (String) protocols.get(0);
         }
      }
      if (!Intrinsics.areEqual(name, "protocolSelected") && !Intrinsics.areEqual(name, "selected") || args.length != 1) {
         // Unmatched calls run on this object. That works for methods it has, such as those of
         // Object; for other methods Method.invoke throws IllegalArgumentException.
         return method.invoke(this, Arrays.copyOf(args, args.length));
      }
      this.selectedProtocol = (String) args[0];
      return null;
   }
}
