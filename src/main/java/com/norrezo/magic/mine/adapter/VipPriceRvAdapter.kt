/*
 * Renders VIP plans as selectable price cards. For each VipPriceBean, onBindViewHolder fills in
 * the title, either a per-day price or a use count depending on serviceType, a struck-through
 * original price, the actual price and an optional badge. It then colors the card by isSelected. A
 * tap on layout_2 sends the position to the optional listener. Selection lives in the beans, so
 * the caller flips isSelected and rebinds.
 */
package com.norrezo.magic.mine.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemVipPriceBinding
import com.norrezo.magic.mine.bean.VipPriceBean
import com.norrezo.magic.widget.MyToast

import java.math.BigDecimal
import java.math.RoundingMode

class VipPriceRvAdapter(private val context: Context, private val list: List<VipPriceBean>) : RecyclerView.Adapter<VipPriceRvAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemVipPriceBinding) : RecyclerView.ViewHolder(binding.root)

    var listener: OnItemClickChangeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVipPriceBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        if (list[position].productName != null) {
            binding.titleTv.text = list[position].productName
        }

        // serviceType 0 is priced per day and 1 by number of uses. Any other value leaves the unit
        // labels and dayPriceTv untouched.
        if (list[position].serviceType == 0) {
            binding.yuanTv.visibility = View.VISIBLE
            binding.dayTv.visibility = View.VISIBLE
            // foreverStatus 1 skips the division and shows a fixed per-day figure of 0.01.
            if (list[position].foreverStatus == 1) {
                binding.dayPriceTv.text = "0.01"
            } else {
                if (list[position].actualPrice != null ) {
                    // BigDecimal(String) throws NumberFormatException if actualPrice is not a
                    // plain number.
                    val price = BigDecimal(list[position].actualPrice!!)
                    if (list[position].serviceDays != 0) {
                        // The price is truncated to two decimals. For example, "30.00" over 31
                        // days gives 0.9677…, which is shown as 0.96.
                        val dayPrice = price.divide(BigDecimal(list[position].serviceDays), 2, RoundingMode.DOWN)
                        binding.dayPriceTv.text = dayPrice.toString()
                    } else {
                        // Zero serviceDays would divide by zero. Instead, a toast about the plan
                        // configuration is shown and dayPriceTv keeps its old text.
                        MyToast(context, "套餐配置信息有误").show()
                    }
                }
            }
        } else if (list[position].serviceType == 1){
            binding.yuanTv.visibility = View.GONE
            binding.dayTv.visibility = View.GONE
            // For example, an availableCount of 5 is shown as "5次".
            binding.dayPriceTv.text = list[position].availableCount.toString() + "次"
        }


        if (list[position].productOriginalPrice != null) {
            var originalPrice = list[position].productOriginalPrice
            // A trailing ".00" is dropped, so "99.00" becomes "原价￥99", while "99.50" is shown as
            // is.
            if (originalPrice!!.endsWith(".00")) {
                originalPrice = originalPrice.substring(0, originalPrice.length - 3)
                binding.originalPriceTv.text = "原价￥" + originalPrice
            } else {
                binding.originalPriceTv.text = "原价￥" + list[position].productOriginalPrice!!
            }
        } else {
            binding.originalPriceTv.text = ""
        }
        // ORing the flag is idempotent, so rebinding never toggles the strike-through off.
        binding.originalPriceTv.paintFlags = binding.originalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        if (list[position].actualPrice != null) {
            var actualPrice = list[position].actualPrice
            if (actualPrice!!.endsWith(".00")) {
                actualPrice = actualPrice.substring(0, actualPrice.length - 3)
            }

            // This runs after the serviceType branch and overrides its dayTv visibility. An actual
            // price of "1" or "1.00" hides the per-day label.
            if (actualPrice == "1") {
                binding.dayTv.visibility = View.GONE
            } else {
                binding.dayTv.visibility = View.VISIBLE
            }
            binding.priceTv.text = "￥" + actualPrice
        } else {
            binding.priceTv.text = ""
        }


        // The selected card gets the highlighted background with orange labels and a white price.
        // The other branch restores the default background and main_black text.
        if (list[position].isSelected) {
            binding.layout_2.setBackgroundResource(R.mipmap.bg_vip_price_selected)
            binding.titleTv.setTextColor(context.resources.getColor(R.color.orange))
            binding.yuanTv.setTextColor(context.resources.getColor(R.color.orange))
            binding.dayTv.setTextColor(context.resources.getColor(R.color.orange))
            binding.priceTv.setTextColor(context.resources.getColor(R.color.white))
            binding.dayPriceTv.setTextColor(context.resources.getColor(R.color.orange))
        } else {
            binding.priceTv.visibility = View.VISIBLE
            binding.layout_2.setBackgroundResource(R.mipmap.bg_vip_price_select_no)
            binding.titleTv.setTextColor(context.resources.getColor(R.color.main_black))
            binding.yuanTv.setTextColor(context.resources.getColor(R.color.main_black))
            binding.dayTv.setTextColor(context.resources.getColor(R.color.main_black))
            binding.priceTv.setTextColor(context.resources.getColor(R.color.main_black))
            binding.dayPriceTv.setTextColor(context.resources.getColor(R.color.main_black))
        }

        // The badge appears only for non-empty productBadgeText.
        if (list[position].productBadgeText.isNullOrEmpty()) {
            binding.tipTv.visibility = View.GONE
        } else {
            binding.tipTv.visibility = View.VISIBLE
            binding.tipTv.text = list[position].productBadgeText
        }

        // The reported position is the one captured at bind time.
        binding.layout_2.setOnClickListener {
            listener?.onItemClickChange(position)
        }
    }



    interface OnItemClickChangeListener {
        fun onItemClickChange(position: Int)
    }
}
