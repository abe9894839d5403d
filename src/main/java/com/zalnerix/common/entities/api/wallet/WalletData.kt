package com.zalnerix.common.entities.api.wallet

/** WalletApi's reply; no line of this code reads its fields. */
class WalletData
