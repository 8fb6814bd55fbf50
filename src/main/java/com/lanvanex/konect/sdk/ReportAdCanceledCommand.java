/*
 * Command whose execution forwards a transaction id and a cancel reason, such as overtaken or
 * developer, to the push function provider's reportAdCanceled; RequestAdCommand sends it through
 * the SDK service.
 */
package com.lanvanex.konect.sdk;

class ReportAdCanceledCommand extends CommandBase {
    public static final String PLATFORM = "1";
    private String _transactionId = null;
    private String _reason = null;

    public ReportAdCanceledCommand(String transactionId, String reason){
        _transactionId = transactionId;
        _reason = reason;
    }

    @Override
    protected void onExecute(){
        INotificationsFunctionProvider provider = ProviderBuilder.buildPushFunctionProvider();
        provider.reportAdCanceled(_transactionId, _reason);
    }
}
