package com.alletia.tools

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * One shared Moshi; Kotlin classes are read through reflection.
 */
@get:JvmName("moshi")
val moshi: Moshi by lazy { Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build() }

/**
 * Returns the same instance as moshi. lazy's default lock means it is built only once, even when
 * first calls race.
 */
fun getMoshi(): Moshi = moshi
