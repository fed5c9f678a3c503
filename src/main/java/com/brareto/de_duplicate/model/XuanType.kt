/*
 * Enumerates two effect entries, each with a display label, a zip source URL and an id matching
 * that zip's file name.
 */
package com.brareto.de_duplicate.model

enum class XuanType(val label: String, val sourceUrl: String, val sedId: String) {

    xuan_1("速度线", "http://cdn.example/DB9CEF8F-961A-4E12-8429-EEA153E32E52.1.zip", "DB9CEF8F-961A-4E12-8429-EEA153E32E52"),
    xuan_2("噪点a", "http://cdn.example/3D457B71-7187-498A-9327-F1A5DABBDD70.1.zip", "3D457B71-7187-498A-9327-F1A5DABBDD70"),
}
