// Stand-in for foragesdk.ForageSdk, the Forage SDK (ForageSDK) under its readable name: the same
// class as la0.d_2.
package foragesdk

typealias ForageSdk = la0.d_2
