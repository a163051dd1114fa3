// Stand-in for com.google.firebase.Firebase (firebase-common's Kotlin entry point, an AAR): the
// receiver of the per-product extensions.
package com.google.firebase

object Firebase
