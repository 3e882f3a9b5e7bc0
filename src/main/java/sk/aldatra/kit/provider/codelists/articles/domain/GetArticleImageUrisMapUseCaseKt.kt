@file:JvmName("GetArticleImageUrisMapUseCaseKt")

package sk.aldatra.kit.provider.codelists.articles.domain

// File name prefix of article images
internal const val PREFIX_ARTICLE = "A"

// File name prefix of group images
internal const val PREFIX_GROUP = "G"
