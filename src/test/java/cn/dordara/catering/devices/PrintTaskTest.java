/*
 * Runs each PrintTask subclass by hand, in the order onPreExecute, doInBackground with a finish
 * listener, then onPostExecute. Both the task's OnPrintListener and the AposPrintFinishedInter
 * append to one list, so the order of events is checked too. On each DEVICES entry the paper must
 * hold the receipt's texts, and the list must be exactly pre then post, plus finished where the
 * third column is true (P2000 and V1). reportsAPrinterWithoutPaper sets Paper.out to check both
 * error listeners.
 */
package cn.dordara.catering.devices;

import cn.elvavio.printer.AposTypePrinter;
import cn.elvavio.printer.R;
import cn.elvavio.printer.task.PrintCouponTask;
import cn.elvavio.printer.task.PrintPayAndCancelTask;
import cn.elvavio.printer.task.PrintSettleDetailTask;
import cn.elvavio.printer.task.PrintSettleTask;
import cn.elvavio.printer.task.PrintTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Func1;
import standin.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrintTaskTest {

    /** The terminals AposTypePrinter prints on, and whether the task reports the end of printing there. */
    static final Object[][] DEVICES = {{"APOS A8", true, false}, {"APOS A8", false, false}, {"P2000", false, true},
            {"V1", false, true}};

    @Before
    public void setUp() {
        StandIns.install();
    }

    @After
    public void tearDown() {
        StandIns.uninstall();
    }

    /** Runs the task as its caller does; gives what its two listeners heard, in order. */
    private static List<String> run(Func1<PrintTask.OnPrintListener, PrintTask> task) {
        final List<String> heard = new ArrayList<>();
        PrintTask t = task.call(new PrintTask.OnPrintListener() {
            @Override
            public void onPreExecute() {
                heard.add("pre");
            }

            @Override
            public void onPostExecute() {
                heard.add("post");
            }

            @Override
            public void onErrListener(String msg) {
                heard.add("error " + msg);
            }
        });
        // The three steps are called directly, in this order, on the test thread.
        t.onPreExecute();
        t.doInBackground(new AposTypePrinter.AposPrintFinishedInter() {
            @Override
            public void printFinished() {
                heard.add("finished");
            }

            @Override
            public void printErrored(String errorInfo) {
                heard.add("errored " + errorInfo);
            }
        });
        t.onPostExecute();
        // Idling lets callbacks queued on the main looper reach the list. That is why "finished"
        // is expected after "post".
        StandIns.idle();
        return heard;
    }

    /** Runs the task on each terminal; checks the paper and the listeners. */
    private void printsOnEachDevice(Func1<PrintTask.OnPrintListener, PrintTask> task, String... texts) {
        for (Object[] device : DEVICES) {
            StandIns.model((String) device[0], (Boolean) device[1]);
            Paper.clear();
            List<String> heard = run(task);
            String paper = Paper.text();
            for (String text : texts) assertTrue(device[0] + " " + device[1] + " printed:\n" + paper, paper.contains(text));
            // For the APOS A8 rows the third column is false, so a stray "finished" there fails
            // the equality below.
            List<String> expected = new ArrayList<>(Arrays.asList("pre", "post"));
            if ((Boolean) device[2]) expected.add("finished");
            assertEquals(device[0] + " " + device[1], expected, heard);
        }
    }

    @Test
    public void printsTheCashierReceipt() {
        printsOnEachDevice(l -> new PrintPayAndCancelTask(Receipts.cashier(), l), Receipts.DISH, "18.00", "36.00");
    }

    @Test
    public void printsTheSettlement() {
        printsOnEachDevice(l -> new PrintSettleTask(Receipts.settlement(), l), "120.00", "30.00");
    }

    @Test
    public void printsTheCouponReceipt() {
        printsOnEachDevice(l -> new PrintCouponTask(Receipts.coupon(), l), "双人套餐券", "88.00");
    }

    @Test
    public void printsTheSettlementDetail() {
        // settleDetail holds two traces of 45.50 each; only the second, 000124, is required on the
        // paper.
        printsOnEachDevice(l -> new PrintSettleDetailTask(Receipts.settleDetail(), l), "000124", "45.50");
    }

    @Test
    public void reportsAPrinterWithoutPaper() {
        StandIns.model("P2000", false);
        // With Paper.out set, the P2000 run must hear the print_err_no_paper text on both
        // listeners, after pre and post, and never "finished".
        Paper.out = true;
        String noPaper = RuntimeEnvironment.getApplication().getString(R.string.print_err_no_paper);
        assertEquals(Arrays.asList("pre", "post", "error " + noPaper, "errored " + noPaper),
                run(l -> new PrintSettleTask(Receipts.settlement(), l)));
        // the V1 printer's failed run is an error, not the end of printing
        StandIns.model("V1", false);
        List<String> v1 = run(l -> new PrintSettleTask(Receipts.settlement(), l));
        String other = RuntimeEnvironment.getApplication().getString(R.string.print_err_other);
        // Paper.out is still true here. The finish listener must hear print_err_other, and
        // "finished" must be absent.
        assertTrue(v1.toString(), v1.contains("errored " + other) && !v1.contains("finished"));
    }
}
