/*
 * Represents UI text either as a string resource id with format arguments or as a literal string.
 */
package com.alletia.tools

import androidx.annotation.StringRes

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

sealed interface UiText {
    data class Res(
        @StringRes val id: Int,
        val args: ImmutableList<Any> = persistentListOf()
    ) : UiText

    data class Raw(
        val text: String = ""
    ) : UiText
}
