// Stand-in for the metrics library's annotation that keeps a class from being inlined.
package com.yandex.metrica

annotation class DoNotInline
