package com.bravarex.wallet.wconnect

import com.bravarex.wallet.wconnect.bean.SignType
import com.bravarex.wallet.wconnect.entity.WCEthereumSignMessage
import com.bravarex.wallet.wconnect.entity.WCEthereumTransaction
import com.bravarex.wallet.wconnect.entity.WCPeerMeta

/**
 * A request of the dApp, by its JSON-RPC id, waiting for the wallet.
 */
class WCRequest(
    val id: Long,
    val type: SignType,
    val sign: WCEthereumSignMessage? = null,
    val tx: WCEthereumTransaction? = null,
    val peer: WCPeerMeta? = null,
    val chainId: Int = 0,
    val throwable: Throwable? = null
)
