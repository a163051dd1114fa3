/*
 * Sealed with two cases, so a when over ApiResponse can be exhaustive without an else branch.
 */
package api

/**
 * The result of a call to the API: the response body, or the error the API answered with.
 */
sealed class ApiResponse {
    data class SuccessResponse(val body: String) : ApiResponse()

    data class FailedResponse(val error: ApiError) : ApiResponse()

    /** The HTTP status code and message of a failed call. */
    data class ApiError(val code: Int, val message: String)
}
