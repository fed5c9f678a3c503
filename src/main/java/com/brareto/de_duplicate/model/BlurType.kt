/*
 * Fixed catalogue of blur effects, each pairing a display label with an archive sourceUrl and a
 * sedId, the same pair EffectMeiShe carries.
 */
package com.brareto.de_duplicate.model

/**
 * Keep sedId separate from sourceUrl: Blur4 keeps the .1 of its file name, Blur1 drops it, and
 * Blur2 and Blur3 share nothing with theirs.
 */
enum class BlurType(val label:String,val sourceUrl:String,val sedId:String){
    Blur1("拍摄变清晰","http://cdn.example/4A66E345-5E7E-482F-AECB-D200387E945F.1.zip","4A66E345-5E7E-482F-AECB-D200387E945F"),
    Blur2("模糊","http://cdn.example/0618_mohu07.zip","39E4A0DA-2EA6-420E-A19F-98BE6C0F3606"),
    Blur3("纵向模糊","http://cdn.example/0618_zongxiang08.zip","96299DB6-BCB2-48BD-9623-AB8B08A0D62D"),
    Blur4("零度模糊","http://cdn.example/EC5EC258-D9AE-4CCC-9802-6EF69434A3AA.1.zip","EC5EC258-D9AE-4CCC-9802-6EF69434A3AA.1"),
    Blur5("135度模糊","http://cdn.example/B0AECE6E-D12A-4E1A-A57B-1BA8F6358ABD.1.zip","B0AECE6E-D12A-4E1A-A57B-1BA8F6358ABD.1"),
    Blur6("45度模糊","http://cdn.example/E2F5803C-4A6F-4C58-A71D-788FECCF47A1.1.zip","E2F5803C-4A6F-4C58-A71D-788FECCF47A1.1"),
    Blur7("90度模糊","http://cdn.example/5291FDF5-4206-4270-B0FD-82A9B929D369.1.zip","5291FDF5-4206-4270-B0FD-82A9B929D369.1")
}
