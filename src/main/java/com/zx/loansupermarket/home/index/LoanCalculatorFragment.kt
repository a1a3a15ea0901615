/*
 * Shows an equal-installment loan calculator: the user picks a term of 1 to 12 months from a
 * spinner, the spinner fills in a default annual rate, and the calculate button validates the
 * amount and rate fields. It then builds one CalData row per month and binds the rows through a
 * list adapter. The fragment's fields carry state between these steps: `times` is written by the
 * spinner listener and read by the button, and `qishuList` maps spinner positions to month counts.
 * The adapter's last row folds any rounding residue into its interest and total.
 */
package com.zx.loansupermarket.home.index

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.loansupermarket.home.domain.CalData
import com.zx.loansupermarket.vivo.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Its lateinit views are assigned in onCreateView, so the spinner and button handlers must only
 * run after that call.
 */
class LoanCalculatorFragment : Fragment() {

    private lateinit var timesSpinner: Spinner
    private lateinit var rv: RecyclerView
    private lateinit var interestCount: TextView
    private lateinit var headerContainer: LinearLayout

    /**
     * 期数
     */
    val qishuList: ArrayList<Int> = arrayListOf()

    /**
     * 贷款期数
     */
    var times = 1

    /**
     * @param loanAmount 贷款总额
     * @param loanRate 年利率
     * @param monthNum 贷款月数
     */
    fun calculateRepayments(loanAmount: Float, loanRate: Double, monthNum: Int): List<CalData> {
        // Returns an empty list when monthNum is below 1, because the range 1..monthNum is then
        // empty.
        val result = arrayListOf<CalData>()
        // loanRate is a yearly fraction, not a percent, so 0.12 gives a monthly rate of 0.01.
        val monthRate = loanRate / 12
        var monthPayment: Double
        for (i in 1..monthNum) {

            // 按照等额本息还款法计算每个月的还款额
            monthPayment = loanAmount * monthRate * Math.pow(1 + monthRate, monthNum.toDouble()) / (Math.pow(1 + monthRate, monthNum.toDouble()) - 1)
            // This is month i's interest share of the fixed payment, and it shrinks as i grows.
            // With P=1200, r=0.01 and n=12, the payment is about 106.62, and month 1's interest is
            // 1200*0.01, which is 12.00.
            var interest = loanAmount * monthRate * (Math.pow(1 + monthRate, monthNum.toDouble()) - Math.pow(1 + monthRate, (i - 1).toDouble())) / (Math.pow(1 + monthRate, monthNum.toDouble()) - 1)
            Log.e("interest",interest.toString())
            // Both amounts are rounded half-even to two decimals. Summing these rounded interests
            // can therefore differ slightly from the true total.
            result.add(CalData(i.toString(), BigDecimal(monthPayment).setScale(2, RoundingMode.HALF_EVEN).toDouble(), BigDecimal(interest).setScale(2, RoundingMode.HALF_EVEN).toDouble()))
        }
        return result
    }

    /**
     * 初始化期数选择框
     */
    fun initTimesSpinner() {
        val spinnerList = arrayListOf<String>()
        repeat(12) {
            spinnerList.add("${it+1}期")
            // Kept parallel to spinnerList so the spinner position indexes the month count.
            qishuList.add(it+1)
        }
        // Uses the default one-line spinner item layout and adds a separate dropdown layout.
        val adapter= ArrayAdapter(activity,android.R.layout.simple_spinner_item,spinnerList)
        timesSpinner.adapter = adapter
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_loancalculator, container, false)
        timesSpinner = view.findViewById(R.id.loan_calculator_time)
        rv = view.findViewById(R.id.loan_calculator_result_list)
        interestCount = view.findViewById(R.id.cal_interest_count)
        var countEdit = view.findViewById<EditText>(R.id.loan_calculator_count)
        var rateEdit = view.findViewById<EditText>(R.id.loan_calculator_rate)
        headerContainer = view.findViewById(R.id.cal_header_container)
        interestCount.visibility = View.GONE
        headerContainer.visibility = View.GONE
        timesSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes qishuList, which was filled in the same order as the
                // labels, so position 0 means 1 month.
                times = qishuList[position]
                var rateInput = ""
                // 1~12
                if(times <= 12){
                    // The default rate follows the term: 4.35 for up to 12 months, 4.75 for 13 to
                    // 60 months, and 4.90 beyond 60 months.
                    rateInput = "4.35"
                }else if(13<=times && times<=60){
                    rateInput = "4.75"
                }else if(times<=60){
                    return
                }else{
                    rateInput = "4.90"
                }
                rateEdit.setText(rateInput)
            }
        }
        val calButton = view.findViewById<Button>(R.id.loan_calculator_cal)
        calButton.setOnClickListener {
            if(TextUtils.isEmpty(countEdit.text.toString())){
                Toast.makeText(activity,"请输入贷款金额",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(rateEdit.text.toString())){
                Toast.makeText(activity,"请输入贷款利率",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            interestCount.visibility = View.VISIBLE
            headerContainer.visibility = View.VISIBLE
            // The rows bind from the amount and term of this calculation, not from the live fields.
            val amount = countEdit.text.toString().toFloat()
            val months = times
            // The field holds a percent, so 4.35 becomes 0.0435 before it is passed in.
            val list = calculateRepayments(amount, rateEdit.text.toString().toDouble() / 100, months)
            var interestSum = 0.0
            // The total of the already rounded monthly interests. The last row compares it with
            // the exact total.
            list.forEach {
                interestSum = interestSum.plus(it.interest)
            }
            // A new adapter is created on each click, so each calculation replaces the previous
            // list.
            rv.adapter = object : BaseQuickAdapter<CalData, BaseViewHolder>(R.layout.cal_repayment_layout, list) {
                override fun convert(helper: BaseViewHolder, item: CalData) {
                    helper.run {
                        setText(R.id.cal_repay_num, item.qishu)?.setText(R.id.cal_repay_count, item.repayment.toString())
                        // 处理最后一期的还款
                        if(layoutPosition == list.size -1){
                           // Total paid minus principal minus the summed rounded interests. This
                           // is the rounding residue, positive or negative, which is folded into
                           // the last period's interest.
                           val gap = item.repayment * months - amount - interestSum
                            Log.e("INETEST",gap.toString())
                            // The stored interest is shown unchanged only when the residue is
                            // exactly zero as a double.
                            if(gap == 0.0){
                                setText(R.id.cal_interest, item.interest.toString())
                                interestCount.text = "等额本息 利息总额" + BigDecimal(interestSum).setScale(2, RoundingMode.HALF_EVEN) + "元"
                            }else{
                                // For example, 106.62*12 - 1200 = 79.44. Any difference between
                                // this figure and interestSum is added to the last month's
                                // interest.
                                setText(R.id.cal_interest,BigDecimal(item.interest + gap).setScale(2, RoundingMode.HALF_EVEN).toString())
                                interestCount.text = "等额本息 利息总额" + BigDecimal(interestSum + gap).setScale(2, RoundingMode.HALF_EVEN) + "元"
                            }

                        }else{
                            setText(R.id.cal_interest, item.interest.toString())
                            // Rows other than the last one also write the total label. Each of
                            // these writes uses the unadjusted payment times months minus
                            // principal.
                            interestCount.text = "等额本息 利息总额" + BigDecimal(item.repayment * months - amount).setScale(2, RoundingMode.HALF_EVEN) + "元"
                        }
                    }
                }

            }
        }
        // The layout manager is set once here, while the adapter is only attached when the button
        // is pressed.
        rv.layoutManager = LinearLayoutManager(activity)
        initTimesSpinner()
        return view
    }

    /**
     * No cleanup happens here beyond the base class, so the views stay referenced by the lateinit
     * fields.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
