/*
 * Indexes certificates by subject name and finds the issuer of a certificate. It looks up the
 * certificate's issuer name, then checks which indexed certificate's public key verifies its
 * signature. The constructor builds the map once, and equals and hashCode follow that map.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIssuerIndex implements CertificateFinder {
    /**
     * Keys are subject X500Principals and values are insertion-ordered sets, so equal duplicate
     * certificates are stored only once.
     */
    public final LinkedHashMap certsBySubject;

    @Override
    public final X509Certificate findIssuer(X509Certificate x509Certificate) {
        X500Principal issuerX500Principal = x509Certificate.getIssuerX500Principal();
        Set set = (Set) (certsBySubject.get(issuerX500Principal));
        X509Certificate issuer = null;
        if (set == null) {
            return null;
        }
        // Candidates are tried in insertion order, and the first whose key verifies the signature
        // wins; any exception just moves on to the next. The result is null when no subject
        // matches or no key verifies.
        for (Object obj : set) {
            X509Certificate candidate = (X509Certificate) obj;
            try {
                x509Certificate.verify(candidate.getPublicKey());
                issuer = candidate;
            } catch (Exception e) {
                continue;
            }
            break;
        }
        return issuer;
    }

    @Override
    public final boolean equals(Object other) {
        return other == this || (other instanceof CertificateIssuerIndex) && (((CertificateIssuerIndex) other).certsBySubject.equals(this.certsBySubject));
    }

    @Override
    public final int hashCode() {
        return this.certsBySubject.hashCode();
    }

    public CertificateIssuerIndex(X509Certificate... certificates) {
        LinkedHashMap map = new LinkedHashMap();
        for (X509Certificate certificate : certificates) {
            X500Principal x500Principal = certificate.getSubjectX500Principal();
            Object set = map.get(x500Principal);
            if (set == null) {
                set = new LinkedHashSet();
                map.put(x500Principal, set);
            }
            ((Set) set).add(certificate);
        }
        this.certsBySubject = map;
    }
}
