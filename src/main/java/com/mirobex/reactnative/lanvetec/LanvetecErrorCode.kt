/*
 * Enumerates error codes, each carrying a fixed string key through the Expo Enumerable type,
 * grouped into permission and resolve failures, camera and scan failures, and a final Unknown.
 */
package com.mirobex.reactnative.lanvetec

import expo.modules.kotlin.types.Enumerable

enum class LanvetecErrorCode(val key: String) : Enumerable {

  /**
   * Every key uses an E_ prefix in upper snake case, so new entries should follow that form and
   * stay distinct.
   */
  PermissionDenied("E_PERMISSION_DENIED"),
  ResolveFailed("E_RESOLVE_FAILED"),

  NoCameraAvailable("E_NO_CAMERA_AVAILABLE"),
  NoCameraAccessAvailable("E_NO_CAMERA_ACCESS_AVAILABLE"),
  ScanTypeParseFailed("E_SCAN_TYPE_PARSE_FAILED"),
  ConcurrentOperationError("E_CONCURRENT_OPERATION_ERROR"),
  UserCancelledOperation("E_USER_CANCELLED_OPERATION"),
  UnsupportedType("E_UNSUPPORTED_TYPE"),

  Unknown("E_UNKNOWN")

}
