// Stand-in for the security SDK's key store: the app only creates it; the machine secret it asks for comes from the app's IKeyStore.
package com.prilevik.keystore;

public class PicoKeystore {
}
