/*
 * Models a request outcome as one of two cases that override shared nullable fields, so callers
 * can branch exhaustively with when.
 */
package com.alletia.tools.datamanager

import okhttp3.Headers

sealed class ApiResult<MT, MET>(open val result: MT? = null, open val errorResult: MET? = null, open val httpCode: Int? = null, open val exception: Exception? = null, open val errorType: ErrorType? = null, open val headers: Headers? = null) {
  /**
   * MET is Nothing here, so errorResult, errorType and exception always read null.
   */
  data class Success<MT>(
      override val result: MT,
      override val httpCode: Int,
      override val headers: Headers? = null
  ) : ApiResult<MT, Nothing>()

  /**
   * Only errorType is required; errorResult and httpCode may be null.
   */
  data class Error<MET>(override val errorResult: MET?, override val errorType: ErrorType, override val httpCode: Int? = null, override val exception: Exception? = null, override val headers: Headers? = null) :
      ApiResult<Nothing, MET>()


}
