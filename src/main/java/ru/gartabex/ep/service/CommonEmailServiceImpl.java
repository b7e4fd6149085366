/*
 * Sends plain-text mail through Spring's JavaMailSender. The sender address is read from the
 * "eyeprint.supplies.email.for.info.from" parameter on every call, not cached. One method builds a
 * daily report from ReportServiceDao's row counts, one sends a single given message, one sends the
 * same message to several addresses in turn, and the license warning goes through that broadcast
 * path.
 */
package ru.gartabex.ep.service;

import java.util.Map;

import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Service;

import ru.gartabex.ep.license.FunctionObj;
import ru.linologi.core.scp.srv.ParamLoadSrv;

@Service
public class CommonEmailServiceImpl {

    private final JavaMailSender emailSender;
    private final ParamLoadSrv paramLoadSrv;
    private final ReportServiceDao reportServiceDao;

    public CommonEmailServiceImpl(JavaMailSender emailSender, ParamLoadSrv paramLoadSrv, ReportServiceDao reportServiceDao) {
        this.emailSender = emailSender;
        this.paramLoadSrv = paramLoadSrv;
        this.reportServiceDao = reportServiceDao;
    }

    /**
     * The body reads three fixed keys from the map. If ReportServiceDao left a key out, string
     * concatenation writes "null" in its place rather than failing.
     */
    public void sendSimpleMessageForSchemasInfo(String to){
        SimpleMailMessage message = new SimpleMailMessage();
        Map<String, Integer> schemasInfoMap = reportServiceDao.getSchemaCountDaily();
        message.setFrom(paramLoadSrv.getStringParam("eyeprint.supplies.email.for.info.from"));
        message.setTo(to);
        message.setSubject("Info Message");
        message.setText("SuppliesLog schema count for daily period " + schemasInfoMap.get("suppliesLog") + " lines.\n" +
                "AlertLog schema count for daily period " + schemasInfoMap.get("alertLog") + " lines.\n" +
                "CounterLog schema count for daily period " + schemasInfoMap.get("counterLog") + " lines." );

        // Send errors from JavaMailSender are not caught here and reach the caller.
        emailSender.send(message);
    }


    public void sendSimpleMessage(String to,
                                  String subject,
                                  String text) {

        SimpleMailMessage message = new SimpleMailMessage();
        message.setFrom(paramLoadSrv.getStringParam("eyeprint.supplies.email.for.info.from"));
        message.setTo(to);
        message.setSubject(subject);
        message.setText(text);
        emailSender.send(message);

    }

    /**
     * One SimpleMailMessage is reused, and setTo replaces the recipient before each send. Each
     * address therefore gets its own mail and never sees the others. An empty emails array sends
     * nothing. A failure on one address stops the loop, and later addresses are not sent.
     */
    public void newsletterInfoMessage(String text, String subject, String... emails) {
        SimpleMailMessage message = new SimpleMailMessage();
        message.setFrom(paramLoadSrv.getStringParam("eyeprint.supplies.email.for.info.from"));
        message.setSubject(subject);
        message.setText(text);
        for (String email : emails) {
            message.setTo(email);
            emailSender.send(message);
        }
    }


    /**
     * Builds a Russian body from the function's id, its duration value and the day count, with
     * subject "License info ". It sends to the single address held in the
     * "eyeprint.responsible.license.email" parameter.
     */
    public void sendEmailAboutEndingLicensePeriod(FunctionObj function, long days){
        newsletterInfoMessage("Лицензия модуля " + function.getFunctionId() + " истекает " + function.getFunctionDuration() +
                ", через " + days + " дней", "License info ", paramLoadSrv.getStringParam("eyeprint.responsible.license.email"));
    }


}
