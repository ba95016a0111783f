// Stand-in for Huawei Mobile Services' ApiException: the SDK is not served by any registry here.
package com.huawei.hms.common

class ApiException(val statusCode: Int) : Exception("HMS status $statusCode")
