package com.google.firebase.dynamiclinks.ktx

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

/**
 * Stand-in for the Kotlin extension of firebase-dynamic-links-ktx, which the registry here does not
 * serve: the served Java library's instance, reached as the app reaches it.
 */
val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()
