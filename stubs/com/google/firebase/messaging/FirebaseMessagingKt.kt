// Stand-in for firebase-messaging's Kotlin extension Firebase.messaging (an AAR).
package com.google.firebase.messaging

import com.google.firebase.Firebase

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
