/*
 * Parses the page with Jsoup on every call and scans each form in the body for an element whose
 * action exactly equals the postback URL.
 */
package eu.branebex.labs.android.d3s

import org.jsoup.Jsoup

/**
 * Finds the forms of an HTML page that post back to a given URL.
 */
internal class D3sHtmlParser {

    fun parseHtml(html: String, postbackUrl: String): String {
        Jsoup.parse(html).body().getElementsByTag("form").forEach { element ->
            if (!element.getElementsByAttributeValue("action", postbackUrl).isEmpty()) {
                // Returns the combined inner HTML of the matches in the first matching form.
                return element.getElementsByAttributeValue("action", postbackUrl).html()
            }
        }
        // An empty string means no form matched.
        return ""
    }

    fun isPostbackUrlAvailable(html: String, postbackUrl: String): Boolean {
        // Same scan as parseHtml, but it only reports whether a match exists.
        Jsoup.parse(html).body().getElementsByTag("form").forEach { element ->
            if (!element.getElementsByAttributeValue("action", postbackUrl).isEmpty()) {
                return true
            }
        }
        return false
    }
}
