package com.bravarex.wallet.wconnect.entity

/** who the peer of a session is */
data class WCPeerMeta(val name: String, val url: String, val description: String?, val icons: List<String>)

/** a message to sign */
data class WCEthereumSignMessage(val data: String)

/** a transaction to send, its numbers in hex */
data class WCEthereumTransaction(val from: String?, val to: String?, val data: String?, val value: String?)
