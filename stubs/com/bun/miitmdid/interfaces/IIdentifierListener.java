// Stand-in for the OAID SDK's listener interface (the SDK is not served here). It carries what
// OaidHelper needs: whether the device supports OAID, and the OAID itself.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(boolean isSupport, String oaid);
}
