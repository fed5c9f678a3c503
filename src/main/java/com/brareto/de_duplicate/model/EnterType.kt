/*
 * Fixed catalogue of entrance effects, each with a display label, an archive sourceUrl and a
 * sedId, the same trio BlurType holds. The 21 constants run Enter1 to Enter21 in declaration
 * order, so ordinal is the number minus one, e.g. Enter10 has ordinal 9; inserting or reordering
 * lines shifts every later ordinal.
 */
package com.brareto.de_duplicate.model

enum class EnterType(val label:String,val sourceUrl:String,val sedId:String){
    /**
     * Ids of Enter1 to Enter8, Enter14 and Enter17 share nothing with their archive names, so
     * sedId has to be stored rather than parsed from sourceUrl.
     */
    Enter1("三角分屏入场","http://cdn.example/0818-sanjiaofenpingruchang-1.zip","36497DA6-F2B8-4B70-91BC-742A844F2AF8"),
    Enter2("图案入场","http://cdn.example/0818-tuanruchang-1.zip","472B97E9-32EB-472F-8F24-48591ADADED1"),
    Enter3("弹性条","http://cdn.example/0818-tanxingtiao-1.zip","34CEA0F5-D59B-4792-8096-D023BADEFA7C"),
    Enter4("马赛克","http://cdn.example/0818-masaike-1.zip","B50E5147-E51D-4386-A990-8F829CAEF952"),
    Enter5("扭曲入场","http://cdn.example/0818-niuqurucang-1.zip","BD593CCD-347F-4DFD-AE7F-1ED0588E766C"),
    Enter6("响指一","http://cdn.example/0810_diyiye_xiangzhiwu003.zip","2C4FA023-259F-4889-AC57-D95076B2D932"),
    Enter7("响指二","http://cdn.example/0810_diyiye_xiangzhiyi006.zip","67E79913-266D-420B-83A2-2215C6F45EAA"),
    Enter8("响指三","http://cdn.example/0810_diyiye_xiangzhisi004.zip","88FB2E4D-D6B1-498D-84B9-6231C705F719"),
    Enter9("灭霸响指","http://cdn.example/4D21E848-988E-45E3-AFE6-3EE09E1FD1DD.1.zip","4D21E848-988E-45E3-AFE6-3EE09E1FD1DD.1"),
    /**
     * Enter10 and Enter11 drop the .1 their file names carry, while Enter9, Enter12, Enter13,
     * Enter15, Enter16 and Enter18 to Enter21 keep it.
     */
    Enter10("烟雾入场","http://cdn.example/0B87AA4B-12CA-4A58-B21F-F99772C42753.1.zip","0B87AA4B-12CA-4A58-B21F-F99772C42753"),
    Enter11("水波粒子","http://cdn.example/2CD11E23-1183-4E4C-ACFF-EA486944581D.1.zip","2CD11E23-1183-4E4C-ACFF-EA486944581D"),
    Enter12("黑白变化","http://cdn.example/31C554CF-B18E-4B52-A970-9542EE86E620.1.zip","31C554CF-B18E-4B52-A970-9542EE86E620.1"),
    Enter13("聚拢爱心","http://cdn.example/735F0A8D-09BB-46CA-850B-2A467D61581F.1.zip","735F0A8D-09BB-46CA-850B-2A467D61581F.1"),
    Enter14("旋转模糊","http://cdn.example/0810_diyiye_xuanzhuanmohu005.zip","119F05EB-48A7-4C27-9AC0-9A6BF466FB90"),
    Enter15("闪耀登场","http://cdn.example/F8EA5D90-92D3-412D-A7E3-50D3FDCD71EA.1.zip","F8EA5D90-92D3-412D-A7E3-50D3FDCD71EA.1"),
    Enter16("爱心入场","http://cdn.example/673635B3-8548-4A48-83EC-3F9E9DB4121D.1.zip","673635B3-8548-4A48-83EC-3F9E9DB4121D.1"),
    Enter17("星星入场","http://cdn.example/0810_diyiye_xingxing007.zip","95D91426-FDDF-4639-A785-E0B06DAFD7F6"),
    Enter18("塑料纸","http://cdn.example/F6287819-37A1-4A55-9E80-536EC5CE064F.1.zip","F6287819-37A1-4A55-9E80-536EC5CE064F.1"),
    Enter19("蒲公英","http://cdn.example/DE3BFE02-5761-42B7-9C4B-4783B184A983.1.zip","DE3BFE02-5761-42B7-9C4B-4783B184A983.1"),
    Enter20("翻转入场","http://cdn.example/C5A43BF6-8FA3-4833-BBC9-BBC1FCDECEBF.1.zip","C5A43BF6-8FA3-4833-BBC9-BBC1FCDECEBF.1"),
    Enter21("拍手变身","http://cdn.example/762EDEC6-3B90-4BCF-B0E3-43828F75542B.1.zip","762EDEC6-3B90-4BCF-B0E3-43828F75542B.1")
}
