/*
 * Groups Request values into lists keyed by path, in call order, and reads them back.
 */
package com.calvator.mock_interceptor

fun MutableMap<String, MutableList<Request>>.store(request: Request) {
    var list = this[request.path]
    list = if (list == null) {
        mutableListOf(request)
    } else {
        list.add(request)
        list
    }
    this[request.path] = list
}

fun Map<String, List<Request>>.forPath(apiPath: String): List<Request> {
    // toList copies, so later stores don't change a returned list.
    return this[apiPath]?.toList() ?: emptyList()
}
