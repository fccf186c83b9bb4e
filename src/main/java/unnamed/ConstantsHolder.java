/*
 * Gives implementers ConstantPolicy.DEFAULT through the interface constant DEFAULT_CONFIG.
 */
package unnamed;

public interface ConstantsHolder {
   ConstantPolicy DEFAULT_CONFIG = ConstantPolicy.DEFAULT;
}
