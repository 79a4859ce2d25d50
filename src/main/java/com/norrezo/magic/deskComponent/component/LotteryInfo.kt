/*
 * Turns a fixed list of numbered sayings into vertical text: loadData splits the list on periods,
 * trims the number left at the end of each piece, then pairs the two comma-separated halves of
 * each saying into four lines.
 */
package com.norrezo.magic.deskComponent.component

class LotteryInfo {

    companion object {
        /**
         * Sayings must contain no period, because loadData splits on it.
         */
        private val lottery = "1.缘来如此，顺遂可期\n" +
                "2.心诚则灵，签示前程\n" +
                "3.善念所至，签从人愿\n" +
                "4.福祸无门，唯人自召\n" +
                "5.抽签得悟，行稳致远\n" +
                "6.天意难违，人心可安\n" +
                "7.签中藏机，静待花开\n" +
                "8.吉凶未卜，坦然以对\n" +
                "9.一签定音，顺天应命\n" +
                "10.福至心灵，运开时泰\n" +
                "11.抽签问吉，静候佳音\n" +
                "12.缘起签中，运在人为\n" +
                "13.手握签筒，心向希望\n" +
                "14.签示命数，勇往直前\n" +
                "15.天意酬勤，签开好运\n" +
                "16.诸事顺遂，勇往直前\n" +
                "17.贵人助力，事业腾飞\n" +
                "18.姻缘美满，百年好合\n" +
                "19.稳扎稳打，渐入佳境\n" +
                "20.小有波折，终能化解\n" +
                "21.广结善缘，福运自来\n" +
                "22.谨慎行事，避免冲动\n" +
                "23.远离是非，方得安宁\n" +
                "24.戒骄戒躁，稳步向前"

        /**
         * 解析签文，每条签文排成上下两句并列的四行文字
         */
        fun loadData(): ArrayList<String> {
            var arrData = ArrayList<String>()
            //1.缘来如此，顺遂可期
            val lotteryData =
                lottery.split(".")//["1", "缘来如此，顺遂可期\n2", "心诚则灵，签示前程\n3"...]
            for (index in lotteryData.indices) {//索引从0开始
                if (index > 0 && index < 9) {//一位数从索引1到索引8
                    // Each piece ends with the next entry's number, e.g. "缘来如此，顺遂可期\n2"; up to
                    // index 8 that is a newline plus one digit, so two characters are cut.
                    val str = lotteryData[index].substring(0, lotteryData[index].length - 2)
                    arrData.add(str)
                } else if (index > 0 && index == lotteryData.size - 1) {//24.戒骄戒躁，稳步向前
                    val str = lotteryData[index]
                    arrData.add(str)
                } else if (index > 0) {//两位数从索引9到第23，第24为最后一个数字
                    // From index 9 the number has two digits, so three characters are cut; index 0
                    // holds only "1" and is skipped.
                    val str = lotteryData[index].substring(0, lotteryData[index].length - 3)
                    arrData.add(str)
                }

            }
            val dataArray = ArrayList<String>()//最终数组
            for (i in arrData.indices) {
                val lotteryItems = arrData[i].split("，")
                // A saying without exactly one full-width comma is dropped. For example,
                // "缘来如此，顺遂可期" becomes the lines "缘  顺", "来  遂", "如  可" and "此  期".
                if (lotteryItems.size == 2) {//以中文逗号分为两句
                    val data = """${lotteryItems[0][0]}  ${lotteryItems[1][0]}
${lotteryItems[0][1]}  ${lotteryItems[1][1]}
${lotteryItems[0][2]}  ${lotteryItems[1][2]}
${lotteryItems[0][3]}  ${lotteryItems[1][3]}""".trimMargin()
                    dataArray.add(data)
                }
            }
            return dataArray
        }
    }
}
