package com.alletia.tools.datamanager

/**
 * The kind of failure an [ApiResult.Error] carries; no code names a kind yet.
 */
enum class ErrorType
